package app.cart.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Base of the cart and checkout customization models, which are read from JSON text.
 */
public class CartBaseModel implements Serializable {

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}

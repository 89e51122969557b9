/*
 * Keeps an access token as a JSON string in private shared preferences and, when none is stored,
 * reads one through the lazily created i_2 object. f prefers the stored key; otherwise, when h()
 * is true, it reads a token with c, stores it with g and calls a() on the i_2 object. The i_2
 * object comes from the a_3 factory and is shared in the volatile field c.
 */
package g.k;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.AccessToken;

import g.k.t.y;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {

    public final SharedPreferences a;
    public final a_3 b;
    public volatile i_2 c;

    public a_2(){
        this(f_2.e().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE),
            new a_3()
        );
    }

    public a_2(SharedPreferences sharedPreferences, a_3 factory){
        this.a = sharedPreferences;
        this.b = factory;
    }

    /**
     * Removes the stored token key; a() on the i_2 object runs only when h() is true.
     */
    public void a(){
        a.edit().remove("com.facebook.AccessTokenManager.CachedAccessToken").apply();
        if(h()){
            d().a();
        }
    }

    /**
     * 优先返回已缓存的token，否则迁移 legacy token
     */
    public AccessToken f(){
        AccessToken accessToken = null;
        // The stored key wins even if its JSON fails to parse: b() then yields null and the i_2
        // path is not tried.
        if(e()){
            accessToken = b();
        }else if(h()){
            accessToken = c();
            // Writing the token back with g means the next f call finds the stored key and takes
            // the first branch.
            if(accessToken != null){
                g(accessToken);
                d().a();
            }
        }
        return accessToken;
    }

    /**
     * 回存token
     */
    public void g(AccessToken accessToken){
        y.l(accessToken, "accessToken");
        // On JSONException nothing is written, so any earlier stored value stays in place.
        try {
            JSONObject jsonObject = accessToken.toJSONObject();
            a.edit().putString("com.facebook.AccessTokenManager.CachedAccessToken", jsonObject.toString()).apply();
        } catch (JSONException e) {
        }
 }

    /**
     * legacy 缓存，执行读取一次则删除
     */
    public final boolean h(){
        return f_2.y();
    }


    public final boolean e(){
        return a.contains("com.facebook.AccessTokenManager.CachedAccessToken");
    }

    public final AccessToken b() {
        // A missing key returns the null default, and malformed JSON also yields null through the
        // catch.
        String string = a.getString("com.facebook.AccessTokenManager.CachedAccessToken", null);
        if(string != null)
        {
            try {
                JSONObject jsonObject = new JSONObject(string);
                return AccessToken.createFromJSONObject(jsonObject);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public final AccessToken c(){
        Bundle bundle = d().h();
        // A token is built only from a non-null Bundle that i_2.g accepts; anything else gives
        // null.
        if(bundle != null && i_2.g(bundle)){
            return AccessToken.createFromLegacyCache(bundle);
        }else{
            return null;
        }
    }

    /**
     * Double-checked locking on the volatile field means b.a() runs at most once per a_2, even
     * with several threads.
     */
    public final i_2 d() {
        // created lazily
        if (c == null) {
            synchronized (this) {
                if (c == null) {
                    c = b.a();
                }
            }
        }
        return c;
    }

    public static class a_3 {

        public i_2 a() {
            return new i_2(f_2.e());
        }
    }


}

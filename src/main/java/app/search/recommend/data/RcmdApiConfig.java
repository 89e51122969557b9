/*
 * Holds a fixed three-string array that describes the recommendation API request.
 */
package app.search.recommend.data;

public class RcmdApiConfig {
    public static final String[] apiInfo = {"mtop.relationrecommend.LazadaRecommend.recommend", "1.0", "LazadaRecommend"};
}

/*
 * Adds image-search and retry actions to the error presenter contract.
 */
package search.tips.image;

import srp.error.full.ErrorPresenterContract;

public interface ImageTipsView extends ErrorPresenterContract {
    void openImageSearch();
    /** 重新搜索 */
    void retry();
}

// Part of the in-process backend (see Backend): the registry of API handlers.
//
// How a part adds a handler:
//  1. Write one class per API in stubs/backend/handlers/ (package backend.handlers), named after
//     the API (e.g. CartQueryHandler), implementing ApiHandler: api() returns the API name the app
//     sends, version() the version ("*" for any), and handle(ApiCall) computes the answer's data
//     from call.data (the request's JSON), call.catalog (the data files in stubs-data/backend/),
//     call.userState() (the signed-in user's own state; it answers FAIL_SYS_SESSION_EXPIRED when
//     signed out) and call.server (users, sessions, shared state, ids). Throw
//     ApiException.biz(...) / ApiException.param(...) for error answers. Give the data the shape
//     the app's parser reads; never a fixed answer: other input must give another answer.
//  2. Add one line "r.add(new XxxHandler());" to your part's block below (keep to your block, so
//     that merges of several parts do not collide).
// An API with no handler is answered FAIL_SYS_API_NOT_FOUNDED, which the app's listeners receive
// in onSystemError (onError for a plain IRemoteListener).
package backend;

import backend.handlers.AccountProfileHandler;
import backend.handlers.AutoLoginHandler;
import backend.handlers.ShareBuildHandler;
import backend.handlers.HomepageDataHandler;
import backend.handlers.BuyAsyncRenderHandler;
import backend.handlers.BuyCreateOrderHandler;
import backend.handlers.BuyRenderOrderHandler;
import backend.handlers.CartAddHandler;
import backend.handlers.CartCountHandler;
import backend.handlers.CartQueryHandler;
import backend.handlers.CartSubmitHandler;
import backend.handlers.CartUpdateHandler;
import backend.handlers.LogoutHandler;
import backend.handlers.MallHomePageHandler;
import backend.handlers.MyAccountInfoHandler;
import backend.handlers.PwdLoginHandler;
import backend.handlers.VoucherSpreadHandler;
import backend.handlers.VoucherTemplateListHandler;

final class Handlers {
    private Handlers() {
    }

    static void registerAll(Registry r) {
        // --- gateway: sign-in ---
        r.add(new PwdLoginHandler());
        r.add(new AutoLoginHandler());
        r.add(new LogoutHandler());

        // --- core ---
        r.add(new backend.handlers.SplashDataListHandler());

        // --- home_account ---
        r.add(new ShareBuildHandler());
        r.add(new HomepageDataHandler());
        r.add(new MallHomePageHandler());
        r.add(new MyAccountInfoHandler());
        r.add(new AccountProfileHandler());
        r.add(new backend.handlers.SnsLoginHandler());
        r.add(new backend.handlers.RegisterSendSmsCodeHandler());
        r.add(new backend.handlers.RegisterVerifySmsCodeHandler());
        r.add(new backend.handlers.RegisterSendEmailCodeHandler());
        r.add(new backend.handlers.RegisterVerifyEmailCodeHandler());
        r.add(new backend.handlers.RegisterByTokenHandler());
        r.add(new backend.handlers.QueryUserByRegisterTokenHandler());
        r.add(new backend.handlers.ShareShortLinkHandler());
        r.add(new backend.handlers.ShareReportHandler());

        // --- detail ---
        r.add(new backend.handlers.DetailInfoHandler());
        r.add(new backend.handlers.WishListAddHandler());
        r.add(new backend.handlers.WishListDeleteHandler());
        r.add(new backend.handlers.CollectVoucherHandler());
        r.add(new backend.handlers.DetailAsyncHandler());

        // --- search ---
        r.add(new backend.handlers.FollowedStoreListHandler());
        r.add(new backend.handlers.ShopFollowHandler());
        r.add(new backend.handlers.ShopUnfollowHandler());
        r.add(new backend.handlers.RecommendHandler());
        r.add(new backend.handlers.GsearchHandler());

        // --- trade ---
        r.add(new CartQueryHandler());
        r.add(new CartUpdateHandler());
        r.add(new CartSubmitHandler());
        r.add(new CartAddHandler());
        r.add(new CartCountHandler());
        r.add(new VoucherTemplateListHandler());
        r.add(new VoucherSpreadHandler());
        r.add(new BuyRenderOrderHandler());
        r.add(new BuyAsyncRenderHandler());
        r.add(new BuyCreateOrderHandler());

        // --- payment_address ---
        r.add(new backend.handlers.GetUserHandler());
        r.add(new backend.handlers.UpdateUserProfileHandler());
        r.add(new backend.handlers.UploadImageHandler());
        r.add(new backend.handlers.AddressRenderHandler());
        r.add(new backend.handlers.AddressAsyncHandler());
        r.add(new backend.handlers.AddressDeleteHandler());
        r.add(new backend.handlers.SubAddressListHandler());
        r.add(new backend.handlers.PaymentRenderHandler("mtop.taobao.tw.global.payment.render", "*", "CASHIER"));
        r.add(new backend.handlers.PaymentAsyncHandler("mtop.taobao.tw.global.payment.async", "*", "CASHIER"));
        r.add(new backend.handlers.PaymentRenderHandler("mtop.global.payment.renderCashier", "*", "CASHIER"));
        r.add(new backend.handlers.PaymentAsyncHandler("mtop.global.payment.asyncCashier", "*", "CASHIER"));
        r.add(new backend.handlers.PaymentRenderHandler("mtop.global.payment.renderResult", "*", "RESULT"));
        r.add(new backend.handlers.PaymentAsyncHandler("mtop.global.payment.asyncResult", "*", "RESULT"));

        // --- message ---
        r.add(new backend.handlers.MessageBoxSettingListHandler());
        r.add(new backend.handlers.MessageBoxSettingUpdateHandler());
        r.add(new backend.handlers.MessageBoxCategoryListHandler());
        r.add(new backend.handlers.MessageBoxMessageListHandler());
        r.add(new backend.handlers.MessageBoxCategoryReadHandler());
        r.add(new backend.handlers.MessageBoxMessageDeleteHandler());
        r.add(new backend.handlers.ChatOpenSessionHandler());
        r.add(new backend.handlers.ChatMessageListHandler());
        r.add(new backend.handlers.ChatSendMessageHandler());
        r.add(new backend.handlers.ChatSessionListHandler());
        r.add(new backend.handlers.ChatSyncHandler());
        r.add(new backend.handlers.ChatReadOffsetHandler());
        r.add(new backend.handlers.ChatAccountInfoHandler());
        r.add(new backend.handlers.SellerChatSessionListHandler());
        r.add(new backend.handlers.SellerChatOpenSessionHandler());
        r.add(new backend.handlers.SellerChatMessageListHandler());
        r.add(new backend.handlers.SellerChatSendMessageHandler());
        r.add(new backend.handlers.SellerChatSyncHandler());
        r.add(new backend.handlers.SellerNoticeCountHandler());
        r.add(new backend.handlers.SellerNoticeReadHandler());
        r.add(new backend.handlers.SellerQuickReplyGetHandler());
        r.add(new backend.handlers.SellerQuickReplySaveHandler());
        r.add(new backend.handlers.SellerQuickReplyDeleteHandler());

        // --- seller ---
        r.add(new backend.handlers.SellerCenterInfoHandler());
        r.add(new backend.handlers.SellerAutoReplyGetHandler());
        r.add(new backend.handlers.SellerAutoReplySaveHandler());
        r.add(new backend.handlers.SellerWorkTimeGetHandler());
        r.add(new backend.handlers.SellerWorkTimeSaveHandler());
        r.add(new backend.handlers.SellerProfileHandler());
        r.add(new backend.handlers.SellerAddressSummaryHandler());
        r.add(new backend.handlers.SellerAddressDetailHandler());
        r.add(new backend.handlers.SellerNoticeSoundGetHandler());
        r.add(new backend.handlers.SellerNoticeSoundSettingHandler());
        r.add(new backend.handlers.SellerNoticeCategoryListHandler());
        r.add(new backend.handlers.SellerNoticeCategorySettingHandler());
        r.add(new backend.handlers.SellerAdminAccountListHandler());
        r.add(new backend.handlers.SellerAdminAccountInitHandler());
        r.add(new backend.handlers.SellerNoticeListHandler());
        r.add(new backend.handlers.SellerShopInfoHandler());

    }
}

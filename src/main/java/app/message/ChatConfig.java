package app.message;

/**
 * The chat settings of one signed-in account (its identifier), kept in the message kit's Module
 * registry under that identifier: which side the account chats as (buyer or seller), the look of
 * the chat and which of its features are on. Made by a Builder.
 */
public class ChatConfig {

    public String identifier;
    public boolean loginAvatar;
    public boolean sellerMode;
    public String language;
    public String appName;
    public String platform;
    public boolean aeStyle;
    public boolean externalApp;
    public boolean fragmentHideEnabled;
    public boolean iconMappingDisabled;
    public boolean localConfigEnabled;
    public boolean localAgreement;
    public boolean statusEnabled;
    public boolean translationSupported;
    public boolean translationAccessible;
    public boolean translationEnabled;
    public boolean translationToggleEnabled;
    public boolean showReceivedTranslation;
    public boolean viewDetailMode;
    public boolean wimoCardDisabled;
    public boolean newCoiCard;

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Whether the list shows the signed-in side's avatar placeholder for a conversation.
     */
    public boolean useLoginAvatar() {
        return loginAvatar;
    }

    /** The account chats as a seller. */
    public boolean isSellerMode() {
        return sellerMode;
    }

    public boolean isSeller() {
        return sellerMode;
    }

    public boolean isSellerAccount() {
        return sellerMode;
    }

    public boolean isBuyer() {
        return !sellerMode;
    }

    public boolean isBuyerSide() {
        return !sellerMode;
    }

    public String getLanguage() {
        return language;
    }

    public String getAppName() {
        return appName;
    }

    public String getPlatform() {
        return platform;
    }

    public boolean isAeStyle() {
        return aeStyle;
    }

    public boolean isExternalApp() {
        return externalApp;
    }

    public boolean isFragmentHideEnabled() {
        return fragmentHideEnabled;
    }

    public boolean isIconMappingDisabled() {
        return iconMappingDisabled;
    }

    public boolean isLocalConfigEnabled() {
        return localConfigEnabled;
    }

    public boolean useLocalAgreement() {
        return localAgreement;
    }

    public boolean isStatusEnabled() {
        return statusEnabled;
    }

    public boolean isTranslationSupported() {
        return translationSupported;
    }

    public boolean isTranslationAccessible() {
        return translationAccessible;
    }

    public boolean isTranslationEnabled() {
        return translationEnabled;
    }

    public boolean isTranslationToggleEnabled() {
        return translationToggleEnabled;
    }

    public boolean isShowReceivedTranslation() {
        return showReceivedTranslation;
    }

    public boolean isViewDetailMode() {
        return viewDetailMode;
    }

    public boolean isWimoCardDisabled() {
        return wimoCardDisabled;
    }

    public boolean useNewCoiCard() {
        return newCoiCard;
    }

    /** Makes the ChatConfig of one account; set the fields that differ from the defaults. */
    public static class Builder {
        public final ChatConfig config = new ChatConfig();

        public Builder(String identifier) {
            config.identifier = identifier;
        }

        public Builder sellerMode(boolean sellerMode) {
            config.sellerMode = sellerMode;
            return this;
        }

        public ChatConfig build() {
            return config;
        }
    }
}

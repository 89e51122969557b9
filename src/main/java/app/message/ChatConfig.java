package app.message;

/**
 * The chat settings of one signed-in account (its identifier), kept in the message kit's Module
 * registry under that identifier.
 */
public class ChatConfig {

    public String identifier;
    public boolean loginAvatar;

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Whether the list shows the signed-in side's avatar placeholder for a conversation.
     */
    public boolean useLoginAvatar() {
        return loginAvatar;
    }
}

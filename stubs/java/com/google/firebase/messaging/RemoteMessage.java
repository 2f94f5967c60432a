/*
 * Stand-in for Firebase Messaging's push message, which needs Google's servers: a message built
 * from its data map by whoever plays the push service.
 */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String to;
    private final String messageId;
    private final Map<String, String> data;

    private RemoteMessage(Builder builder) {
        to = builder.to;
        messageId = builder.messageId;
        data = new HashMap<>(builder.data);
    }

    public String getCollapseKey() {
        return null;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return null;
    }

    public String getTo() {
        return to;
    }

    /** The sender, which only the push servers fill in. */
    public String getFrom() {
        return null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Builder {
        private final String to;
        private String messageId;
        private final Map<String, String> data = new HashMap<>();

        public Builder(String to) {
            this.to = to;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(this);
        }
    }
}

/* Stand-in for Firebase In-App Messaging's text of a message part. */
package com.google.firebase.inappmessaging.model;

public class Text {
    private final String mText;

    public Text(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}

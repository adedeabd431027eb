/* Stand-in for Firebase In-App Messaging's button of a message. */
package com.google.firebase.inappmessaging.model;

public class Button {
    private final Text mText;

    public Button(Text text) {
        mText = text;
    }

    public Text getText() {
        return mText;
    }
}

package com.common.model.bean;

/**
 * Dialog the web page asks the app to show: title, content and an optional button that opens a
 * url.
 */
public class WebDialog {
    private String title;
    private String content;
    private Button button;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    /**
     * Button text and the url loaded when it is tapped.
     */
    public static class Button {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

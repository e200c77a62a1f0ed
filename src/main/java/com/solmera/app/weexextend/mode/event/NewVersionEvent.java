package com.solmera.app.weexextend.mode.event;

/**
 * Posted by CommonModule.newVersion when JS reports a new app version.
 */
public class NewVersionEvent {
    public String url;
    public String releaseNote;
    public boolean forceUpdate;

    public NewVersionEvent(String url, String releaseNote, boolean forceUpdate) {
        this.url = url;
        this.releaseNote = releaseNote;
        this.forceUpdate = forceUpdate;
    }
}

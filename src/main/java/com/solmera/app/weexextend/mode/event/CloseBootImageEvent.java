package com.solmera.app.weexextend.mode.event;

/**
 * Posted by CommonModule.dismissLaunch when JS asks to close the launch image.
 */
public class CloseBootImageEvent {
}

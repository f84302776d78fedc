/*
 * Single-method strategy interface, implemented by the default and the countdown controllers.
 */
package app.capture.controller;

/**
 * How a record command starts a recording: at once or after a countdown.
 */
public interface RecordingController {

    void start();
}

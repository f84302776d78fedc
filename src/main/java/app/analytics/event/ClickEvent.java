/*
 * Plain holder of two strings about a click, both null until set.
 */
package app.analytics.event;

/**
 * A click on a control: what it did and where it sits.
 */
public class ClickEvent {
    public String action;
    public String origin;
}

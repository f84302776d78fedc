/*
 * Fluent builder in which to and subject replace earlier values, while attach appends to one list,
 * so repeated attach calls add up. build passes this builder to EmailOptions, which keeps these
 * same objects.
 */
package app.intent;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fills the options of an email: {@code new EmailOptionsBuilder().to(..).subject(..).build()}
 * gives the {@link EmailOptions} that {@link EmailIntent} reads.
 */
public class EmailOptionsBuilder {

    public String[] to = new String[0];
    public String subject;
    public ArrayList<Uri> attachments = new ArrayList<>();

    public EmailOptionsBuilder to(String... to) {
        // The varargs array is stored as passed. Calling to() with no arguments leaves an empty
        // array.
        this.to = to;
        return this;
    }

    public EmailOptionsBuilder subject(String subject) {
        this.subject = subject;
        return this;
    }

    public EmailOptionsBuilder attach(Uri... uris) {
        Collections.addAll(attachments, uris);
        return this;
    }

    public EmailOptions build() {
        return new EmailOptions(this);
    }
}

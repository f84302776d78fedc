package app.intent;

import android.net.Uri;

import java.util.ArrayList;

/**
 * The address arrays start empty, the subject null and the attachments empty.
 */
public class EmailBuilder {

    public String[] to = new String[0];
    public String[] cc = new String[0];
    public String[] bcc = new String[0];
    public String subject;
    public ArrayList<Uri> attachments = new ArrayList<>();

    public EmailBuilder(EmailOptionsBuilder optionsBuilder) {
        to = optionsBuilder.to;
        subject = optionsBuilder.subject;
        attachments = optionsBuilder.attachments;
    }
}

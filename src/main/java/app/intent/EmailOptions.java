/*
 * Copies to, subject and attachments from a builder. These fields hold the builder's own array and
 * list, not copies, so later builder changes show here.
 */
package app.intent;

import android.net.Uri;

import java.util.ArrayList;

/**
 * cc and bcc stay empty; to, subject and attachments are the EmailOptionsBuilder's.
 */
public class EmailOptions {

    public String[] to = new String[0];
    public String[] cc = new String[0];
    public String[] bcc = new String[0];
    public String subject;
    public ArrayList<Uri> attachments = new ArrayList<>();

    public EmailOptions(EmailOptionsBuilder optionsBuilder) {
        to = optionsBuilder.to;
        subject = optionsBuilder.subject;
        attachments = optionsBuilder.attachments;
    }
}

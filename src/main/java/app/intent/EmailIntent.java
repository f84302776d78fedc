/*
 * Builds an email intent from EmailOptions, filling in recipients, subject and attachments, and
 * picks the action from the attachment count.
 */
package app.intent;

import android.content.Intent;
import android.net.Uri;

public class EmailIntent extends IntentLauncher<Object> {

    public static final Uri MAILTO_URI = Uri.parse("mailto:");
    public final EmailOptions options;

    public EmailIntent(EmailOptions options) {
        this.options = options;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent()
                .putExtra(Intent.EXTRA_EMAIL, options.to)
                .putExtra(Intent.EXTRA_CC, options.cc)
                .putExtra(Intent.EXTRA_BCC, options.bcc)
                .putExtra(Intent.EXTRA_SUBJECT, options.subject)
                .putExtra(Intent.EXTRA_TEXT, (String) null).putExtra(Intent.EXTRA_STREAM, options.attachments);
        // With no attachments, ACTION_SENDTO with a mailto: uri limits matches to email apps;
        // attachments must be non-null here.
        if (options.attachments.isEmpty()) {
            intent.setAction(Intent.ACTION_SENDTO);
            intent.setData(MAILTO_URI);
        } else {
            intent.setType("*/*");
            // With exactly one attachment the list extra is replaced by that single uri for
            // ACTION_SEND; two or more keep the list for ACTION_SEND_MULTIPLE.
            if (options.attachments.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, options.attachments.get(0));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            }
        }
        return intent;
    }
}

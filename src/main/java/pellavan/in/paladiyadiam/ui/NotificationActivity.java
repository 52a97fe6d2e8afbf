package pellavan.in.paladiyadiam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import pellavan.in.paladiyadiamonds.R;

/**
 * Opened from a pushed notification: shows the message text that MyFirebaseMessagingService put
 * in the "Message" extra. Close just finishes it.
 */
public class NotificationActivity extends AppCompatActivity {

    private TextView actv_notification_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        actv_notification_message = findViewById(R.id.actv_notification_message);
        findViewById(R.id.acbtn_notification_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showMessage(getIntent());
    }

    /**
     * The notification's intent is SINGLE_TOP, so tapping a newer one while this screen is on top
     * comes here instead of creating a second screen: show the newer message.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showMessage(intent);
    }

    private void showMessage(Intent intent) {
        actv_notification_message.setText(intent.getStringExtra("Message"));
    }
}

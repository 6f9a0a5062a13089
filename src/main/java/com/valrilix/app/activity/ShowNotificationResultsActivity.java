package com.valrilix.app.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The results of a property alert (alert_id, date and alert_count in the extras), opened from the
 * alert's notification or from the alerts list. Its layout and content are not part of this tree,
 * so it shows nothing yet.
 */
public class ShowNotificationResultsActivity extends AppCompatActivity {
}

package com.valrilix.app.notification.mlnotification.landingpage

import androidx.appcompat.app.AppCompatActivity

/**
 * The landing page of a recommendation notification (its parameters in the extras). Its list has no
 * layout in this tree, so it is not wired here.
 */
class NotificationLandingPage : AppCompatActivity()

/*
 * Contract for a component that supplies the job service class for custom notifications.
 */
package com.obverel.juice.app;

import com.firebase.jobdispatcher.JobService;

public interface CustomNotificationApplicationComponent {
  Class<? extends JobService> getCustomNotificationService();
}

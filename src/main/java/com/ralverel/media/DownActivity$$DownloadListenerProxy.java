/*
 * Relays Aria's download-task callbacks to a DownActivity, mapping each listener method to the
 * activity method of matching meaning, such as onTaskStart to taskStart. setListener must run
 * before any callback, since every forward dereferences obj.
 */
package com.ralverel.media;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  /**
   * Holds the activity set through setListener; the cast there fails for any other type.
   */
  private DownActivity obj;

  @Override
  public void setListener(Object obj) {
    this.obj = (DownActivity) obj;
  }

  @Override
  public void onPre(DownloadTask task) {
    this.obj.onPre(task);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    this.obj.taskStart(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    this.obj.taskStop(task);
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    this.obj.taskCancel(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is not passed on; DownActivity.taskFail only receives the task.
    this.obj.taskFail(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    this.obj.taskComplete(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    this.obj.taskRunning(task);
  }

  @Override
  public void onWait(DownloadTask task) {
    this.obj.onWait(task);
  }

  @Override
  public void onTaskResume(DownloadTask task) {
    this.obj.taskResume(task);
  }
}

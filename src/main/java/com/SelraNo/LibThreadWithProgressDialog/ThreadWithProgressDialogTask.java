/*
 * Declares three boolean-returning callbacks that a task object must implement.
 */
package com.SelraNo.LibThreadWithProgressDialog;

public interface ThreadWithProgressDialogTask {
	public boolean TaskMain(); 
	public boolean OnTaskDone();
	public boolean OnTaskDismissed();
}

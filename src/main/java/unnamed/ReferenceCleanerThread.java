/*
 * Daemon thread that drains a ReferenceQueue of cleared request references and hands each request
 * to a Handler as a message with what 3. It runs until it is interrupted or fails.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.ReferenceQueue;

public final class ReferenceCleanerThread extends Thread {
	public final ReferenceQueue referenceQueue;
	public final Handler handler;

	public ReferenceCleanerThread(ReferenceQueue queue, Handler handler) {
		referenceQueue = queue;
		this.handler = handler;
		// Daemon status keeps this endless loop from holding the process open.
		setDaemon(true);
		setName("Picasso-refQueue");
	}

	@Override
	public final void run() {
		Handler sendingHandler = handler;
		// 10 is Process.THREAD_PRIORITY_BACKGROUND.
		android.os.Process.setThreadPriority(10);
		while(true) {
			try {
				// remove waits at most one second and returns null on timeout. A queued object
				// that is not a RequestReference throws ClassCastException, which is caught below.
				RequestReference requestReference = (RequestReference)referenceQueue.remove(1000L);
				Message obtainedMessage = sendingHandler.obtainMessage();
				if(requestReference != null) {
					obtainedMessage.what = 3;
					obtainedMessage.obj = requestReference.request;
					sendingHandler.sendMessage(obtainedMessage);
				}
				else {
					// Unused messages go back to the message pool so that timeouts do not leak
					// them.
					obtainedMessage.recycle();
				}
			}
			catch(InterruptedException e) {
				return;
			}
			catch(Exception e) {
				// Any other failure is posted to the handler's thread as an ErrorRunnable, and
				// then the thread ends.
				sendingHandler.post(new ErrorRunnable(12, e));
				return;
			}
		}
	}
}

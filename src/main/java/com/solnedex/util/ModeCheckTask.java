/*
 * Runs a mode check off the main thread. The first string parameter picks two flags, which are
 * passed to an f instance; the Boolean result goes to an optional listener in onPostExecute.
 */
package com.solnedex.util;

import android.content.Context;
import android.os.AsyncTask;

import com.solnedex.impl.f;

public class ModeCheckTask extends AsyncTask {
   private f impl;
   private ModeCheckTask.OnTaskEndListener listener;

   public ModeCheckTask(Context context, ModeCheckTask.OnTaskEndListener listener) {
      ModeCheckTask.class.getName();
      this.listener = listener;
      this.impl = new f(context);
   }

   protected Object doInBackground(Object... params) {
      // ONLINE sets only the first flag, OFFLINE only the second, BOTH sets both, and any other
      // value sets neither.
      String[] modes = (String[]) params;
      return this.impl.a(modes[0].equals("ONLINE") || modes[0].equals("BOTH"), modes[0].equals("OFFLINE") || modes[0].equals("BOTH"));
   }

   protected void onPostExecute(Object result) {
      Boolean success = (Boolean)result;
      super.onPostExecute(success);
      ModeCheckTask.OnTaskEndListener callback = this.listener;
      if(callback != null) {
         callback.onTaskEnd(success.booleanValue());
      }

   }

   public interface OnTaskEndListener {
      void onTaskEnd(boolean success);
   }
}

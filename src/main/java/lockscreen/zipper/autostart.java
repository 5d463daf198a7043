/*
 * Receives a broadcast and, only when the "enable" preference is 1, launches ForgroudActivity in a
 * new task with a callback that starts LiveService with the Context it is given.
 */
package lockscreen.zipper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import utils.Callback;
import utils.Prefs;

public class autostart extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("tag10","autoStart");
        if(Prefs.getInt("enable",context)==1) {
            try{
                // Assigned before the launch, so the static field is set when the activity starts;
                // the callback casts its argument to Context.
                ForgroudActivity.startCallback= new Callback() {
                    @Override
                    public void accept(Object val) {
                        LiveService.start((Context)val);
                    }
                };
                Intent i = new Intent(context, ForgroudActivity.class);
                // Required because a receiver's Context is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
            catch (Exception e)
            {
                Log.e("ta3","exception starting liveService");
            }


        }
    }
}

// Stand-in for the app's image loader: hands on to Picasso.
package t1;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class c_2 {
    final Context context;
    RequestCreator request;

    c_2(Context context) {
        this.context = context;
    }

    public static c_2 u(Context context) {
        return new c_2(context);
    }

    /** The image at a web or file:///android_asset/ address. */
    public c_2 r(String address) {
        request = Picasso.with(context).load(address);
        return this;
    }

    public void r(ImageView view) {
        request.into(view);
    }
}

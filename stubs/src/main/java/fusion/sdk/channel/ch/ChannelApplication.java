// Stand-in for the channel SDK's Application base class.
package fusion.sdk.channel.ch;

import android.app.Application;

public class ChannelApplication extends Application {
}

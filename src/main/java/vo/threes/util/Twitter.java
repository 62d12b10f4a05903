package vo.threes.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

import vo.threes.exclaim.Util;

/**
 * Shares a message, a link and an image, either through a Twitter app or through the web tweet
 * page.
 */
public class Twitter {
    public static void TweetWithImage
        (String message,
        String url,
        String filePath,
        Activity context)
    {
        //Extract the picture we want to share
        File file = new File(filePath);
        
        //getUriForFile converts a file:// Uri (which we can't use for Intent sharing) to a content:// Uri.
        //This content:// Uri is then readable by others that have permission to read it given to them via intent.setFlags.
        String packageName = context.getApplicationContext().getPackageName();
        // The authority must match the FileProvider declared for this package. getUriForFile
        // throws if the file lies outside its configured paths.
        Uri imageUri = FileProvider.getUriForFile(context, packageName + ".files", file);

        //Launch a Twitter intent to show the user tweet options
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A wildcard type lets apps that accept text or images both match.
        intent.setType("*/*");
        // The shared text is the message, a space, then the url. For example, "A" and "B" give "A
        // B".
        intent.putExtra(Intent.EXTRA_TEXT, message + " " + url);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        
        //Let the receiving app read the shared picture
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        
        ComponentName match = Util.FindComponentForIntent(intent, "twitter", context);
        
        //Attach to matching twitter component
        if(match != null) {
            Log.i("Threes", "Found twitter component - redirecting.");
            
            intent.setComponent(match);
            context.startActivity(intent);
        }
        //No twitter component; open the web tweet page instead
        else {
            Log.i("Threes", "No twitter component found - using web instead");

            // Message and url are URL-encoded separately. The web page receives no image.
            String browserUrl = 
                String.format
                    (
                        "https://twitter.com/intent/tweet?text=%s&url=%s",
                        Util.UrlEncode(message),
                        Util.UrlEncode(url)
                    );

            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(browserUrl));
            context.startActivity(webIntent);
        }
    }
    
    /**
     * Lets the user choose any app that handles ACTION_SEND, rather than targeting a Twitter
     * component.
     */
    public static void TweetWithImageUseChooser
        (String message,
        String url,
        String filePath,
        Activity context)
    {
        //Extract the picture we want to share
        File file = new File(filePath);
        
        Uri imageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".files", file);

        //Launch a share intent to show the user tweet options
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_TEXT, message + " " + url);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        
        Log.i("Threes", "Opening chooser for Twitter intent");

        Intent openInChooser = Intent.createChooser(intent, "Send tweet with:");
        context.startActivity(openInChooser);
    }
}

/*
 * Maps a file to a content URI from the first cache-path root that contains it; AndroidX also
 * honors the other root tags and picks the longest matching root.
 */
package androidx.core.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;

// Stand-in for AndroidX FileProvider's URI side: a content URI for a file under a cache folder
// that the provider's paths file (meta-data android.support.FILE_PROVIDER_PATHS) names.
public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
            if (info == null) {
                throw new IllegalArgumentException("No provider for " + authority);
            }
            String path = file.getCanonicalPath();
            XmlResourceParser paths = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS");
            while (paths != null && paths.next() != XmlPullParser.END_DOCUMENT) {
                if (paths.getEventType() != XmlPullParser.START_TAG || !"cache-path".equals(paths.getName())) {
                    continue;
                }
                String name = paths.getAttributeValue(null, "name");
                String sub = paths.getAttributeValue(null, "path");
                String root = new File(context.getCacheDir(), sub == null ? "" : sub).getCanonicalPath();
                if (path.startsWith(root + "/")) {
                    String rest = path.substring(root.length() + 1);
                    return new Uri.Builder().scheme("content").authority(authority)
                            .encodedPath(Uri.encode(name) + '/' + Uri.encode(rest, "/")).build();
                }
            }
        } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
            throw new IllegalArgumentException(e);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }
}

/*
 * Declares a controller binder interface that adds no methods to IInterface.
 */
package media.session;

import android.os.IInterface;

public interface IMediaController extends IInterface {}

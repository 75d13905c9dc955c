// Stand-in for pub.devrel:easypermissions:3.0.0 (EasyPermissions), with the members this app
// calls, over the framework's own permission calls. See the README for why the real AAR is not used.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms)
            if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    /** Already granted: answers at once; after an earlier denial: the rationale first. */
    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        if (hasPermissions(host, perms)) {
            onRequestPermissionsResult(requestCode, perms, new int[perms.length], host);
            return;
        }
        for (String perm : perms)
            if (host.shouldShowRequestPermissionRationale(perm)) {
                new AlertDialog.Builder(host).setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> host.requestPermissions(perms, requestCode))
                    .show();
                return;
            }
        host.requestPermissions(perms, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++)
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        for (Object receiver : receivers)
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty())
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                if (!denied.isEmpty())
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
    }

    /** Denied and no rationale to show: the user ticked "don't ask again". */
    public static boolean somePermissionPermanentlyDenied(Activity host, List<String> perms) {
        for (String perm : perms)
            if (host.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED
                && !host.shouldShowRequestPermissionRationale(perm))
                return true;
        return false;
    }
}

/*
 * Checks and requests runtime permissions for camera and storage use. Every check goes through
 * getPermissionNeedGrant, which returns the permissions not yet granted. The is-methods report
 * whether that list is empty, and the request methods ask the system only for the missing ones.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import photo.layout.collagemaker.AppApplication

object PermissionHelper {
    /**
     * The storage pair shared by the storage check and the storage request.
     */
    private val PERMISSIONS_INIT = arrayListOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * 获取没有授权的权限
     */

    @JvmStatic
    fun getPermissionNeedGrant(context: Context,
                               permissions: ArrayList<String>): ArrayList<String> {
        // Input order is kept, and an empty input returns an empty list, which callers read as all
        // granted.
        val permissionResult = ArrayList<String>(permissions.size)
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                permissionResult.add(permission)
            }
        }
        return permissionResult
    }

    /**
     * 是否有足够的权限
     *
     * @return true if all permissions were granted.
     */
    @JvmStatic
    fun isPermissionAllowCamera(activity: Activity): Boolean {
        val permissions = arrayListOf(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The application-wide context is preferred, with the activity's application context as
        // the fallback.
        return getPermissionNeedGrant(
            AppApplication.appContext ?: activity.applicationContext,
            permissions).isEmpty()
    }

    @JvmStatic
    fun isPermissionAllowStorage(activity: Activity): Boolean {
        return getPermissionNeedGrant(
            AppApplication.appContext ?: activity.applicationContext,
            PERMISSIONS_INIT).isEmpty()
    }


    /**
     * 如果有权限没有被授权，进度授权 ，否则不处理
     *
     * @return 是否有权限被禁止，如果有则弹出提示框
     */
    @JvmStatic
    fun requestCameraPermission(activity: Activity, requestCode: Int): Boolean {
        val permissions = arrayListOf(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionNeeds = getPermissionNeedGrant(
            AppApplication.appContext ?: activity.applicationContext, permissions)
        return if (!permissionNeeds.isEmpty()) {
            // The user's answer arrives later in the activity's onRequestPermissionsResult under
            // requestCode.
            ActivityCompat.requestPermissions(activity, permissionNeeds.toTypedArray(), requestCode)
            // true means a request was started, not that any permission was denied, and false
            // means everything was already granted.
            true
        } else {
            false
        }
    }

    @JvmStatic
    fun requestStoragePermission(activity: Activity, requestCode: Int): Boolean {
        val permissionNeeds = getPermissionNeedGrant(
            AppApplication.appContext ?: activity.applicationContext,
            PERMISSIONS_INIT)
        // Same flow as the camera request, but for the storage pair only.
        return if (!permissionNeeds.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionNeeds.toTypedArray(), requestCode)
            true
        } else {
            false
        }
    }


}

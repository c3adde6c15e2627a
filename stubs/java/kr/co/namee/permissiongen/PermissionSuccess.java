/*
 * Stand-in for PermissionGen (kr.co.namee.permissiongen, not served on Maven Central): marks the
 * method that PermissionGen calls when every permission asked for under requestCode is granted.
 */
package kr.co.namee.permissiongen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionSuccess {
    int requestCode();
}

/*
 * Stand-in for the chat SDK's Constant (chat.icloudsoft.userwebchatlib, a private SDK that no
 * registry serves): the name of the SDK's own preference file.
 */
package chat.icloudsoft.userwebchatlib.utils;

public class Constant {
    public static final String Sp_Name_Ucc = "userwebchat_ucc";
}

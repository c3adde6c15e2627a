package cn.albeza.everyoneagent._tab;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The list types a tab fragment is created for (the argument of each fragment's newInstance).
 */
public class DeclarationFormAgentTypeDef {

    @StringDef({"DEV_ALL", "DEV_MY", "DEV_MZ", "DEV_KXF", "KEY_RANK_LIST_DAY", "KEY_RANK_LIST_MONTH",
            "KEY_DEV_BACK_RECEIVE", "KEY_DEV_BACK_SN", "KEY_DEV_BACK_RECORD"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CollectionType {
    }
}

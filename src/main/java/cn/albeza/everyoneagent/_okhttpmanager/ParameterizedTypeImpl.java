package cn.albeza.everyoneagent._okhttpmanager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A generic type such as Result&lt;Bean&gt; or List&lt;Bean&gt; built at run time, so that Gson
 * knows the class of data and of each list element.
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}

/*
 * Registers the app module's mapper, so layout lookups reach the app's own binding classes.
 */
package android.databinding;

/**
 * The app's merged mapper that DataBindingUtil uses: the app module's mapper and its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.android.pianogame.DataBinderMapperImpl());
    }
}

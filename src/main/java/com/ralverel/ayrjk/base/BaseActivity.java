/*
 * Base for activities whose layout comes from the binding class named as the generic argument.
 * onCreate finds that class by reflection, inflates it and sets its root as the content view. Only
 * then does it call initActivity, so subclasses can use binding and context from their first line.
 */
package com.ralverel.ayrjk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {

    public VB binding;
    public AppCompatActivity context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = inflate(bindingClass(getClass(), BaseActivity.class), getLayoutInflater(), null);
        setContentView(binding.getRoot());
        initActivity(savedInstanceState);
    }

    public abstract void initActivity(@Nullable Bundle savedInstanceState);

    /** The binding class that {@code type} gives its generic base {@code base}. */
    static Class<?> bindingClass(Class<?> type, Class<?> base) {
        Type superType = type.getGenericSuperclass();
        // Walks up from the runtime class until a superclass is written as base<...>. If A extends
        // B and B extends BaseActivity<ActivityAaaBinding>, A's step fails, B's matches, and the
        // argument is ActivityAaaBinding.
        while (!(superType instanceof ParameterizedType) || ((ParameterizedType) superType).getRawType() != base) {
            type = type.getSuperclass();
            superType = type.getGenericSuperclass();
        }
        Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
        // A parameterized argument is reduced to its raw class.
        return (Class<?>) (argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument);
    }

    /** Calls the binding's static {@code inflate(LayoutInflater, ViewGroup, boolean)}. */
    @SuppressWarnings("unchecked")
    static <T extends ViewBinding> T inflate(Class<?> bindingClass, LayoutInflater inflater, @Nullable ViewGroup parent) {
        try {
            // Calls the three-argument static inflate with attach always false, so this call never
            // attaches the view.
            return (T) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            // A binding class without that method fails here with IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}

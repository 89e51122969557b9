// Stand-in for fastjson's JSONArray (com.alibaba.fastjson.JSONArray): a List with fastjson's typed getters.
package com.alibaba.fastjson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class JSONArray extends JSON implements List<Object>, Cloneable, RandomAccess {

    private final List<Object> list;

    public JSONArray() {
        this(new ArrayList<>());
    }

    /** Wraps the given list (no copy), as fastjson does. */
    JSONArray(List<Object> list) {
        // This wrapping constructor is package-private here, while fastjson's is public, so code
        // outside com.alibaba.fastjson can only build an empty array.
        this.list = list;
    }

    public JSONObject getJSONObject(int index) {
        return castToJSONObject(list.get(index));
    }

    public String getString(int index) {
        Object value = list.get(index);
        return value == null ? null : value.toString();
    }

    public <T> T getObject(int index, Class<T> clazz) {
        return cast(list.get(index), clazz);
    }

    public <T> List<T> toJavaList(Class<T> clazz) {
        List<T> result = new ArrayList<>(list.size());
        for (Object item : list) {
            result.add(cast(item, clazz));
        }
        return result;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return list.contains(o);
    }

    @Override
    public Iterator<Object> iterator() {
        return list.iterator();
    }

    @Override
    public Object[] toArray() {
        return list.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return list.toArray(a);
    }

    @Override
    public boolean add(Object o) {
        return list.add(o);
    }

    @Override
    public boolean remove(Object o) {
        return list.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return list.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<?> c) {
        return list.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<?> c) {
        return list.addAll(index, c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return list.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return list.retainAll(c);
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public Object set(int index, Object element) {
        return list.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        list.add(index, element);
    }

    @Override
    public Object remove(int index) {
        return list.remove(index);
    }

    @Override
    public int indexOf(Object o) {
        return list.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return list.lastIndexOf(o);
    }

    @Override
    public ListIterator<Object> listIterator() {
        return list.listIterator();
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        return list.listIterator(index);
    }

    @Override
    public List<Object> subList(int fromIndex, int toIndex) {
        return list.subList(fromIndex, toIndex);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof JSONArray ? list.equals(((JSONArray) obj).list) : list.equals(obj);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }
}

/*
 * Hash map that also keeps its entries on a circular doubly linked list around a sentinel node, so
 * iteration follows insertion order. Putting an existing key replaces its value and moves it to
 * the tail. The index maps each key to its node for direct lookup.
 */
package com.tortezo.datouduobao.core;

import java.util.HashMap;
import java.util.Iterator;

//Order changes at modify operation.
public class OrderedMap<K, V> {
	
	protected OrderedMapNode sentinel;
	
	protected HashMap index;
	
	public OrderedMap() {
		sentinel = new OrderedMapNode(this);
		index = new HashMap();
	}
	
	public Iterator<V> iterator() {
		return new OrderedMapIterator(this);
	}
	
	@SuppressWarnings("unchecked")
	public synchronized void put(K key, V value) {
		if(index.containsKey(key)) {
			OrderedMapNode node = (OrderedMapNode) index.get(key);
			node.value = value;
			// Move to the end
			node.unlink(sentinel);
			node.insertBefore(sentinel);
		} else {
			OrderedMapNode node = new OrderedMapNode(this);
			node.key = key;
			node.value = value;
			node.insertBefore(sentinel);
			index.put(key, node);
		}
	}
	
	@SuppressWarnings("unchecked")
	public V get(K key) {
		// A missing key and a key stored with a null value both return null.
		OrderedMapNode node = (OrderedMapNode) index.get(key);
		return node == null? null : (V)node.value;
	}
	
}

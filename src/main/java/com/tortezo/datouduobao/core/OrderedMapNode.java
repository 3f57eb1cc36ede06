/*
 * Node of the circular list behind OrderedMap. A fresh node points to itself, so a lone sentinel
 * is an empty list.
 */
package com.tortezo.datouduobao.core;

public class OrderedMapNode {
	
	final OrderedMap map;
	
	protected OrderedMapNode prev;
	
	protected OrderedMapNode next;
	
	protected Object key;
	
	protected Object value;
	
	public OrderedMapNode(OrderedMap map) {
		this.map = map;
		this.prev = this;
		this.next = this;
		this.key = null;
		this.value = null;
	}
	
	/**
	 * Splices this node in just before the given one, which for the sentinel means at the tail.
	 */
	public void insertBefore(OrderedMapNode node) { 
		this.prev = node.prev;
		this.next = node;
		node.prev.next = this;
		node.prev = this; 
	} 
	 
	/**
	 * The sentinel is never removed, and the unlinked node keeps its own prev and next links.
	 */
	public void unlink(OrderedMapNode sentinel) { 
		if (this != sentinel) { 
			OrderedMapNode lastNext = prev; 
			lastNext.next = next; 
			lastNext.next.prev = lastNext; 
		}
	}
	
}

/*
 * Walks an OrderedMap's node list from the sentinel onward, returning values. remove unlinks the
 * node last returned and drops its key from the index. It is allowed once per next. next and
 * remove lock the map, but hasNext does not.
 */
package com.tortezo.datouduobao.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Using iterator to remove element.
 */
class OrderedMapIterator implements Iterator {
	
	final OrderedMap map;
	
	private OrderedMapNode current;
	
	private boolean canRemove;
	
	public OrderedMapIterator(OrderedMap map) {
		this.map = map;
		this.current = map.sentinel;
		this.canRemove = false;
	}
	
	@Override
	public boolean hasNext() {
		return current.next != map.sentinel;
	}

	@Override
	public Object next() {
		synchronized(map) {
			if(current.next == map.sentinel) {
				throw new NoSuchElementException();
			}
			current = current.next;
			canRemove = true;
			return current.value;
		}
	}

	@Override
	public void remove() {
		synchronized(map) {
			if(!canRemove) {
				throw new IllegalStateException();
			}
			// current stays on the unlinked node, whose next still points at its old successor, so
			// the following next continues correctly.
			current.unlink(map.sentinel);
			map.index.remove(current.key);
			canRemove = false;
		}
	}
	
	
}

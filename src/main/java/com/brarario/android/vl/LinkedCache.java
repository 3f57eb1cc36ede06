/*
 * Ordered map that keeps entries in a circular doubly linked list around a sentinel head node,
 * with a HashMap from key to node for lookups. Entries can be placed at either end, moved when
 * their key is added again, taken from either end or by key, and walked by position or with
 * iterators that can remove the current entry. Changing methods lock on the cache; the iterators
 * lock on it too in next and remove.
 */
package com.brarario.android.vl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class LinkedCache<K, V> {

	/**
	 * Sentinel whose next is the first entry and whose prev is the last; when the cache is empty
	 * it points to itself both ways.
	 */
	protected Node head = new Node();
	/**
	 * Its size is the entry count, and every node in the ring except head is in it.
	 */
	protected HashMap<K, Node> index = new HashMap<K, Node>();

	public Iterator<K> keyIterator() {

		return new KeyIterator();
	}

	public Iterator<V> valueIterator() {

		return new ValueIterator();
	}

	public V valueAt(int position) {

		int size = this.index.size();

		Checks.check(position >= 0 && position < size);

		Node node = this.head;

		// Takes position plus one steps from the sentinel, so position 0 lands on head.next; the
		// cost grows with position.
		for (int i = 0; i <= position; i++) {

			node = node.next;
		}

		return node.value;
	}

	public K keyAt(int position) {

		int size = this.index.size();

		Checks.check(position >= 0 && position < size);

		Node node = this.head;

		for (int i = 0; i <= position; i++) {

			node = node.next;
		}

		return node.key;
	}

	public int size() {

		return this.index.size();
	}

	public synchronized void addToHead(K key, V value) {

		// An existing key keeps its node but gets the new value and moves to the front, so the
		// count stays the same.
		if (this.index.containsKey(key)) {

			Node node = this.index.get(key);

			node.value = value;
			node.unlink(this.head);
			node.insertAfter(this.head);

		} else {

			Node node = new Node();
			node.key = key;
			node.value = value;

			node.insertAfter(this.head);

			this.index.put(key, node);
		}
	}

	/**
	 * Same as addToHead, but the entry is placed just before the sentinel, at the end.
	 */
	public synchronized void addToTail(K key, V value) {

		if (this.index.containsKey(key)) {

			Node node = this.index.get(key);

			node.value = value;
			node.unlink(this.head);
			node.insertBefore(this.head);

		} else {

			Node node = new Node();
			node.key = key;
			node.value = value;

			node.insertBefore(this.head);

			this.index.put(key, node);
		}
	}

	public synchronized V removeFirst() {

		Node node = this.head.next;

		// An empty ring is shown by head.next being head; null is also returned when the removed
		// value itself was null.
		if (node == this.head) {

			return null;

		} else {

			node.unlink(this.head);

			this.index.remove(node.key);

			return node.value;
		}
	}

	public synchronized V removeLast() {

		Node node = this.head.prev;

		if (node == this.head) {

			return null;

		} else {

			node.unlink(this.head);

			this.index.remove(node.key);

			return node.value;
		}
	}

	public synchronized V removeKey(K key) {

		Node node = this.index.remove(key);

		if (node == null) {

			return null;

		} else {

			node.unlink(this.head);

			return node.value;
		}
	}

	public synchronized void clear() {

		// Old nodes are left behind instead of being unlinked; an iterator made before clear keeps
		// walking the old ring.
		this.head = new Node();
		this.index.clear();
	}

	public boolean containsKey(K key) {

		return this.index.containsKey(key);
	}

	public V get(K key) {

		Node node = this.index.get(key);

		return node == null ? null : node.value;
	}

	private class KeyIterator implements Iterator<K> {

		/**
		 * Starts on the sentinel so the first next() returns the first entry.
		 */
		private Node current = LinkedCache.this.head;

		/**
		 * The sentinel is fixed when the iterator is made, so it is the end marker even if clear
		 * replaces head.
		 */
		private final Node sentinel = this.current;

		private boolean canRemove = false;

		public boolean hasNext() {

			return this.current.next != this.sentinel;
		}

		public K next() {

			synchronized (LinkedCache.this) {

				if (this.current.next == this.sentinel) {

					throw new NoSuchElementException();
				}

				current = current.next;

				canRemove = true;

				return current.key;
			}
		}

		public void remove() {

			synchronized (LinkedCache.this) {

				if (!canRemove) {

					throw new IllegalStateException();
				}

				// unlink leaves current's own next pointer as it was, so the following next()
				// still moves on to the right node.
				current.unlink(LinkedCache.this.head);

				LinkedCache.this.index.remove(current.key);

				// Allows only one remove per next, as Iterator requires.
				canRemove = false;
			}
		}
	};

	private class ValueIterator implements Iterator<V> {

		private Node current = LinkedCache.this.head;

		private final Node sentinel = this.current;

		private boolean canRemove = false;

		public boolean hasNext() {

			return this.current.next != this.sentinel;
		}

		public V next() {

			synchronized (LinkedCache.this) {

				if (this.current.next == this.sentinel) {

					throw new NoSuchElementException();
				}

				this.current = this.current.next;

				this.canRemove = true;

				return this.current.value;
			}
		}

		public void remove() {

			synchronized (LinkedCache.this) {

				if (!this.canRemove) {

					throw new IllegalStateException();
				}

				this.current.unlink(LinkedCache.this.head);

				LinkedCache.this.index.remove(this.current.key);

				this.canRemove = false;
			}
		}
	};

	protected class Node {

		/**
		 * A new node points to itself both ways, which is the empty ring the sentinel starts as.
		 */
		protected Node prev = this;
		protected Node next = this;
		protected K key = null;
		protected V value = null;

		public Node() {

			super();
		}

		/**
		 * Puts this node between the given node and its old successor.
		 */
		public void insertAfter(Node insertedNode) {

			Node x = insertedNode;
			Node y = insertedNode.next;

			this.prev = x;
			this.next = y;

			x.next = this;
			y.prev = this;
		}

		public void insertBefore(Node insertedNode) {

			Node x = insertedNode.prev;
			Node y = insertedNode;

			this.prev = x;
			this.next = y;

			x.next = this;
			y.prev = this;
		}

		public void unlink(Node head) {

			// The sentinel is never taken out of the ring, which keeps the empty-ring check valid.
			if (this != head) {

				this.prev.next = this.next;
				this.next.prev = this.prev;
			}
		}
	};
}

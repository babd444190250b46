/*
 * Nests an interface, a class and an interface, three levels deep.
 */
package simple;

public class Type {
	
	interface Nested {
		
		public static class Deeper {
			
			interface Deepest {}
		}

	}
}

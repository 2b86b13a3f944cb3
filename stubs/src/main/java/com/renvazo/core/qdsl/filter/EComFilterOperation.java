/*
 * Stand-in for the missing com.renvazo.core library, written from its callers in the List service.
 */
package com.renvazo.core.qdsl.filter;

/**
 * The operations of a filter condition "field OPERATION value".
 */
public enum EComFilterOperation {
	EQUALS, EQUALS_IC, EQUALS_IGNORECASE, LIKE, NOTEQUALS, ISNULL, IS_NOTNULL, LESSTHAN, LESSTHANEQUAL, GREATERTHAN,
	GREATHERTHANEQUAL, IN, NOTIN;

	/**
	 * @return the operation of that name, or null when there is none
	 */
	public static EComFilterOperation getOpertor(String name) {
		for (EComFilterOperation operation : values()) {
			if (operation.name().equals(name)) {
				return operation;
			}
		}
		return null;
	}

	/**
	 * The symbols that stand for an operation; each is named as the operation it stands for.
	 */
	public enum SymbolOperation {
		EQUALS("="), NOTEQUALS("!="), LESSTHAN("<"), LESSTHANEQUAL("<="), GREATERTHAN(">"), GREATHERTHANEQUAL(">=");

		private final String symbol;

		SymbolOperation(String symbol) {
			this.symbol = symbol;
		}

		/**
		 * @return the operation of that symbol, or null when there is none
		 */
		public static SymbolOperation getOpertor(String symbol) {
			for (SymbolOperation operation : values()) {
				if (operation.symbol.equals(symbol)) {
					return operation;
				}
			}
			return null;
		}
	}
}

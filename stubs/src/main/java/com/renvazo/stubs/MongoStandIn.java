/*
 * Stand-in for MongoDB, which can't be had here: an in-memory MongoDB server (mongo-java-server).
 * It starts empty and keeps nothing when it stops.
 */
package com.renvazo.stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Serves an in-memory MongoDB on 127.0.0.1, on the port given as argument (27017 by default).
 */
public final class MongoStandIn {

	private MongoStandIn() {
	}

	/**
	 * @param port the port, or 0 for a free one
	 * @return the running server; its local address tells the port
	 */
	public static MongoServer start(int port) {
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("127.0.0.1", port);
		return server;
	}

	public static void main(String[] args) {
		MongoServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 27017);
		Runtime.getRuntime().addShutdownHook(new Thread(server::shutdown));
		System.out.println("Mongo stand-in listening on " + server.getLocalAddress());
	}
}

#!/usr/bin/env bash
# Builds the service and starts it with the Mongo stand-in (MongoStandIn, in memory, 127.0.0.1:27017).
# The stand-in starts empty, so the list caches left in Redis by an earlier run are cleared first.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B package -DskipTests
redis-cli -h 127.0.0.1 --scan --pattern 'cache_*' | xargs -r redis-cli -h 127.0.0.1 del >/dev/null
java -cp target/list-8.8.0.jar -Dloader.main=com.renvazo.stubs.MongoStandIn \
	org.springframework.boot.loader.PropertiesLauncher >target/mongo-stand-in.log 2>&1 &
trap 'kill $!' EXIT
java -jar target/list-8.8.0.jar "$@"

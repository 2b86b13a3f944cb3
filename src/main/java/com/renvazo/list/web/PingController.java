/*
 * Answers GET /ping with a fixed text followed by the current time in milliseconds, so each reply
 * shows the service is up and was produced just now.
 */
package com.renvazo.list.web;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import org.audit4j.core.annotation.Audit;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@SwaggerDefinition(info = @Info(title = "Ping Controller", version = "v8.0", description = "Ping service"))
@Api(value = "list", tags = { "Ping" })
@RestController
@RequestMapping("/")
public class PingController {
	
	@ApiOperation(value = "View Ping Response", notes = "This API provides a timestamp in milliseconds to verify if the service is up and running.", nickname = "ping")
	@GetMapping("/ping")
	@Audit
	public String ping() {
		// The result starts with a space, so a call made at millisecond 1234 returns " list ping
		// controller : 1234".
		return " list ping controller : " + System.currentTimeMillis();
	}
	
}

/*
 * Boots the Spring application for list management, scanning the base package plus any packages
 * named by the spring.additionalPackages.scan property, reading documentation settings from
 * swagger-docs.yml and backing Mongo repositories with a custom factory bean. It declares two
 * beans: a Swagger 2 docket whose global parameters come from the injected
 * SwaggerGlobalParameters, and a repository populator that loads
 * collection_property_attribute.json at startup. The docket bean reads both injected fields, so
 * its documented parameters and selected packages follow configuration.
 */
package com.renvazo.list;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Predicates;
import com.renvazo.core.configuration.SwaggerGlobalParameters;
import com.renvazo.core.model.SwaggerGlobalParameter;
import com.renvazo.core.qdsl.filter.mongodb.EcomMongoRepositoryFactoryBean;
import com.renvazo.core.yaml.YamlPropertySourceFactory;
import com.renvazo.list.helper.DocketUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;
import org.springframework.data.repository.init.Jackson2RepositoryPopulatorFactoryBean;

import springfox.documentation.builders.ParameterBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.schema.ModelRef;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Parameter;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * This is one of the microservice application for List management actions.
 */
@EnableSwagger2
@PropertySource(value = "swagger-docs.yml", factory = YamlPropertySourceFactory.class)
@SpringBootApplication(scanBasePackages = { "com.renvazo", "${spring.additionalPackages.scan}" })
@EnableMongoRepositories(repositoryFactoryBeanClass = EcomMongoRepositoryFactoryBean.class)
public class ListApplication {

	// Passed to apiInfo() as the description shown in the generated API documentation.
	private static final String API_DESCRIPTION = "The List service allows the online customers to create their own lists "
			+ "and add items to these lists so that they can be purchased at a later point in time. Some common types "
			+ "of lists include Wishlist, Favorites and Save For Later. The service also allows various configurations "
			+ "that offers the flexibility for the stores to have a better control on the lists created by the users. "
			+ "For example, the store can restrict the users to create only a single list of type 'Favorites' or "
			+ "allow them to create multiple lists. Similarly, the access type of a list (Private or Public) determines "
			+ "whether or not the list created by a user can be shared with others. The users can also move the "
			+ "products from a list to the shopping list (or) vice versa based on the list type.";

	// Its enabled flag decides whether api() adds global parameters, and its parameter list feeds
	// globalQueryParams().
	@Autowired
	private SwaggerGlobalParameters globalParamProps;

	// Resolves the same property as the scan list above, so the docket predicate receives the same
	// extra packages that component scanning uses.
	@Value("${spring.additionalPackages.scan}")
	private String additionalPackages;

	public static void main(String[] args) {
		SpringApplication.run(ListApplication.class, args);
	}

	/**
	 * To enable the swagger API documents using Springfox framework.
	 * 
	 * @return the swagger docket
	 */
	@Bean
	public Docket api() {
		// Stays empty when global parameters are disabled, so operations then get no extra
		// documented parameters.
		List<Parameter> parameterBuilders = new ArrayList<Parameter>();
		if (globalParamProps.isEnabled()) {
			parameterBuilders.addAll(globalQueryParams());
		}
		Set<String> contentType = new HashSet<>();
		contentType.add("application/json");

		// Handler selection is delegated to the predicate DocketUtil builds from the base package
		// and the additional packages. The path filter then drops any path ending in
		// /getTestTokens, such as "/auth/getTestTokens", because PathSelectors.regex must match
		// the whole path. Every remaining operation is documented as producing application/json.
		return new Docket(DocumentationType.SWAGGER_2).select().apis(DocketUtil.getPredicateForBasePackageAndAdditionalPackages("com.renvazo", additionalPackages))
				.paths(Predicates.not(PathSelectors.regex(".*\\/getTestTokens"))).build()
				.produces(contentType).globalOperationParameters(parameterBuilders).apiInfo(apiInfo());
	}

	/**
	 * Loads the collection property attributes (collection_property_attribute.json) at start; a
	 * collection keeps only the properties defined there.
	 * 
	 * @return the populator of the collection_property_attribute documents
	 */
	@Bean
	public Jackson2RepositoryPopulatorFactoryBean collectionPropertyAttributes() {
		// The populator reads the listed JSON resource and saves its objects through the matching
		// repositories when the application context is refreshed.
		Jackson2RepositoryPopulatorFactoryBean populator = new Jackson2RepositoryPopulatorFactoryBean();
		populator.setResources(new Resource[] { new ClassPathResource("collection_property_attribute.json") });
		// Field visibility ANY lets Jackson fill private fields without setters. Turning off
		// FAIL_ON_UNKNOWN_PROPERTIES makes extra keys in the JSON be ignored instead of aborting
		// startup.
		populator.setMapper(new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
				.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false));
		return populator;
	}

	private static ApiInfo apiInfo() {
		// Only title, description and version are set; the terms, contact and licence slots are
		// null, and vendor extensions are an empty list.
		return new ApiInfo("List Services", API_DESCRIPTION, "8.8.0", null, null, null, null,
				Collections.emptyList());
	}

	// Turns each configured global parameter into a Springfox Parameter, keeping the configured
	// order and copying name, description, data type, parameter type and required flag one to one.
	// With no configured parameters it returns an empty list, so the docket documents none.
	private List<Parameter> globalQueryParams() {
		final List<Parameter> parameterBuilders = new ArrayList<Parameter>();
		Iterator<SwaggerGlobalParameter> iterator = null;
		SwaggerGlobalParameter globalParameter = null;
		if (globalParamProps != null && !globalParamProps.getParameters().isEmpty()) {
			iterator = globalParamProps.getParameters().iterator();
			while (iterator.hasNext()) {
				globalParameter = iterator.next();
				parameterBuilders.add(
						new ParameterBuilder().name(globalParameter.getParameterName())
								.description(globalParameter.getDescription())
								.modelRef(new ModelRef(globalParameter.getDataType()))
								.parameterType(globalParameter.getParameterType())
								.required(globalParameter.isRequired()).build());
			}
		}
		return parameterBuilders;
	}

}

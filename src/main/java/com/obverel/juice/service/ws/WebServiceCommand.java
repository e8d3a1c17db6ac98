/*
 * Implemented by the command types of each web service; a WebServiceTaskRequest carries one to the
 * task.
 */
package com.obverel.juice.service.ws;

/**
 * A web service action. Its name is resolved against the web service endpoint, so it is the last
 * part of the URL the request is posted to.
 */
public interface WebServiceCommand {

    String getName();
}

/*
 * Part of the stand-in for the app's servers (see StubServer): the studio API's reviews of classes, from the sites'
 * reviews in studio.json. A review counts as many likes as users voted it helpful; a user votes once (a new vote
 * replaces the last), and the author doesn't vote but edits the review.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ReviewService {
	private ReviewService() {
	}

	/** Answers /mbo/reviews[/id[/relation|/votes]]; path is what follows /mbo/reviews. */
	static JsonElement call(String method, String path, Map<String, String> query) {
		String[] parts = path.split("/");
		if (parts.length < 2) {
			JsonArray reviews = new JsonArray();
			for (JsonObject review : reviews()) {
				if (review.get("class_schedule_id").getAsString().equals(query.get("classScheduleId"))) {
					reviews.add(answer(review));
				}
			}
			return reviews;
		}
		JsonObject review = review(Long.parseLong(parts[1]));
		JsonPrimitive user = query.containsKey("userId") ? new JsonPrimitive(Long.parseLong(query.get("userId"))) : null;
		boolean author = review.get("user_id").equals(user);
		String call = parts.length > 2 ? parts[2] : "";
		if (call.equals("relation")) {
			JsonObject relation = new JsonObject();
			relation.addProperty("relation", author ? "Author" : review.getAsJsonArray("up_votes").contains(user) ? "UpVote"
					: review.getAsJsonArray("down_votes").contains(user) ? "DownVote" : "None");
			return relation;
		}
		if (call.equals("votes") && method.equals("POST")) {
			if (user == null || author) {
				throw new ClassService.Failed("Only a signed-in user other than its author votes on a review.");
			}
			review.getAsJsonArray("up_votes").remove(user);
			review.getAsJsonArray("down_votes").remove(user);
			review.getAsJsonArray("up".equals(query.get("vote")) ? "up_votes" : "down_votes").add(user);
		} else if (method.equals("PUT")) {
			if (!author) {
				throw new ClassService.Failed("Only its author edits a review.");
			}
			review.addProperty("text", query.get("text"));
		}
		return answer(review);
	}

	private static List<JsonObject> reviews() {
		List<JsonObject> all = new ArrayList<>();
		for (Map.Entry<String, JsonElement> site : StubServer.data().getAsJsonObject("sites").entrySet()) {
			JsonArray reviews = site.getValue().getAsJsonObject().getAsJsonArray("reviews");
			for (int i = 0; reviews != null && i < reviews.size(); i++) {
				all.add(reviews.get(i).getAsJsonObject());
			}
		}
		return all;
	}

	private static JsonObject review(long id) {
		for (JsonObject review : reviews()) {
			if (review.get("id").getAsLong() == id) {
				return review;
			}
		}
		throw new ClassService.Failed("Review " + id + " does not exist.");
	}

	/** A review as the app reads it: without its voters, with its likes. */
	private static JsonObject answer(JsonObject review) {
		JsonObject answer = new JsonObject();
		for (String key : new String[]{"id", "score", "text", "date", "author", "response"}) {
			if (review.has(key)) {
				answer.add(key, review.get(key));
			}
		}
		answer.addProperty("likes", review.getAsJsonArray("up_votes").size());
		return answer;
	}
}

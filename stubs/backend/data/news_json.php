{"newscategory": [{"title": "Festival opens", "description": "<b>The festival</b> opens today."}, {"title": "New show", "description": "A morning show starts on Sunday."}]}

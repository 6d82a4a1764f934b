{"program_list": [{"program_title": "Morning Songs", "start_time": "06:00", "end_time": "08:00", "day": "Sunday"},
 {"program_title": "News Hour", "start_time": "08:00", "end_time": "09:00", "day": "monday"},
 {"program_title": "Weekend Talk", "start_time": "18:00", "end_time": "19:00", "day": "Saturday"}]}
